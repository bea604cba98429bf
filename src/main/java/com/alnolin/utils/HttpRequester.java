/*
 * Sends multipart POST requests and returns the response body as a string. Each method builds an
 * HttpPost with a fixed multipart boundary header and a PostFormEntity body. It then applies the
 * APN proxy through NetworkProxy and runs the request through NetworkProxy's retry loop, using a
 * client from HttpClientUtils. Any failure reaches the caller as an unchecked RuntimeException
 * wrapping the cause.
 */
package com.alnolin.utils;

import android.content.Context;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	public static String post(final String actionUrl, Map<String, String> params, FormFile file, Context context) {
		Logger.d("lego", "actionUrl = " + actionUrl);
		Object[] objs = null;
		HttpResponse resp = null;
		String result = null;
		try
		{
			HttpPost httpRequest = new HttpPost(actionUrl);
			httpRequest.setHeader("Charset","UTF-8");
			httpRequest.setHeader("Content-Type","multipart/form-data; boundary=---------7d4a6d158c9");
			// Only the header carries the boundary string here; the entity is built from the map
			// and the single file, wrapped in a one-element array.
			PostFormEntity entity = new PostFormEntity(params, new FormFile[]{file});
			httpRequest.setEntity(entity);
			NetworkProxy.setHttpProxy(httpRequest);
			DefaultHttpClient client = HttpClientUtils.createHttpClient();
			objs = NetworkProxy.loopExecuteHttpRequest(client, httpRequest);
			resp = (HttpResponse) objs[0];
			result = (String) objs[1];
			// The retry loop returns the response in slot 0 and null in slot 1, so in practice the
			// body is always read from the response entity here.
			if(result == null){
				result = EntityUtils.toString(resp.getEntity()); 
			}
		}catch (Exception e)
		{
			Logger.e("lego", "" ,e);
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static String postByPostPormEntity(final String actionUrl, Map<String, String> uploadForm,FormFile[] uploadFiles, Context context) {
		Object[] objs = null;
		HttpResponse resp = null;
		String result = null;
		String BOUNDARY = "---------7d4a6d158c9";
		String MULTIPART_FORM_DATA = "multipart/form-data";
		try
		{
			HttpPost httpRequest = new HttpPost(actionUrl);
			PostFormEntity entity = new PostFormEntity(uploadForm, uploadFiles);
			httpRequest.setHeader("Charset","UTF-8");
			httpRequest.setHeader("Content-Type",MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);
			httpRequest.setEntity(entity);
			NetworkProxy.setHttpProxy(httpRequest);
			DefaultHttpClient client = HttpClientUtils.createHttpClient();
			objs = NetworkProxy.loopExecuteHttpRequest(client, httpRequest);
			resp = (HttpResponse) objs[0];
			result = (String) objs[1];
			if(result == null){
				result = EntityUtils.toString(resp.getEntity()); 
			}
		}catch (Exception e){
			throw new RuntimeException(e);
		}catch(OutOfMemoryError e){
			throw new RuntimeException(e);
		}
		return result;
	}
}
