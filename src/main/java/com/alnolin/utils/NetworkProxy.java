/*
 * Chooses an HTTP proxy for each request from the current mobile APN and runs requests with a
 * bounded retry. setApn maps an APN name to a code kept in static state, and setHttpProxy reads
 * that code to either set the system default proxy or remove any proxy. loopExecuteHttpRequest
 * reapplies the proxy before every attempt and asks retryRequest whether to try again.
 * judgeNetworkIsConnected separately caches the active network's connection state for isConnected.
 */
package com.alnolin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;

public class NetworkProxy
{

	/**
	 * Current APN code, shared by every request; only setApn changes it, and setHttpProxy reads
	 * it.
	 */
	private static int mApn;

	private static String mApnName;

	private static final String TAG = "NetworkProxy";

	public static final int APN_NOTSET = 0;

	public static final int APN_CMWAP = 1;
	
	public static final String HAS_RETRY = "com.wuba.has-retry";

	public static final int APN_CMNET = 2;

	public static final int APN_UNIWAP = 3;

	public static final int APN_UNINET = 4;

	public static final int APN_CTWAP = 5;

	public static final int APN_CTNET = 6;

	public static final int APN_3GWAP = 7;

	/**
	 * retryRequest allows another try only while exeCount is below this, so with 2 a request runs
	 * at most twice.
	 */
	private static final int RETRY_COUNT = 2;

	private static boolean mIsConnected = false;

	public static void setApn(String apnName)
	{
		mApnName = apnName;
		int apn = APN_NOTSET;
		// Matching ignores case and covers only the four WAP names, e.g. "CMWAP" maps to APN_CMWAP
		// while "cmnet" leaves APN_NOTSET.
		if (apnName == null || apnName.length() == 0)
		{
			apn = APN_NOTSET;
		}
		else
		{
			apnName = apnName.toLowerCase();
			if ("cmwap".equals(apnName))
			{
				apn = APN_CMWAP;
			}
			else if ("uniwap".equals(apnName))
			{
				apn = APN_UNIWAP;
			}
			else if ("ctwap".equals(apnName))
			{
				apn = APN_CTWAP;
			}
			else if ("3gwap".equals(apnName))
			{
				apn = APN_3GWAP;
			}
		}
		if(mApn != apn){
			mApn = apn;
		}
	}

	/**
	 * 设置代理
	 */
	public static void setHttpProxy(HttpRequestBase httpRequest)
	{
		// WAP APNs route through the system default proxy; every other code, including APN_NOTSET,
		// strips any proxy left on a reused request.
		switch (mApn)
		{
			case APN_CMWAP:
			case APN_UNIWAP:
			case APN_CTWAP:
			case APN_3GWAP:{
				Logger.d(TAG, "apn------------"+ mApn);
				setupNetwork(httpRequest);
				break;
			}
			default:
				removeProxy(httpRequest);
		}
	}
	
	public static Object[] loopExecuteHttpRequest(HttpClient httpClient,HttpRequestBase httpRequest) throws CommException,IOException {
		return loopExecuteHttpRequest(httpClient, httpRequest, false);
	}
	
	public static Object[] loopExecuteHttpRequest(HttpClient httpClient,HttpRequestBase httpRequest,boolean fileDownload) throws IOException
	{
		HttpResponse resp = null;
		int exeCount = 1;
		// Retrying is opt-in: unless the HAS_RETRY request parameter is true, the loop breaks
		// after the first attempt.
		boolean hasRetry = httpRequest.getParams().getBooleanParameter(HAS_RETRY, false);
		Exception exception = null;
		while(true){
			exception = null;
			try
			{
				// The proxy is set again on each pass, so a setApn call made between attempts
				// takes effect.
				setHttpProxy(httpRequest);
				resp = executeHttpRequest(httpClient, httpRequest);
			}
			catch (Exception e)
			{
				exception = e;
			}
			boolean retry = true;
			try
			{
				// With no exception, retryRequest dereferences the response entity; a
				// NullPointerException there is recorded as the exception while retry stays true.
				retry = retryRequest(exception,exeCount,resp,fileDownload);
			}
			catch (NullPointerException e)
			{
				exception = e;
			}
			Logger.d(LogUtil.makeLogTag(NetworkProxy.class),"url=" + httpRequest.getURI() + ";count=" + exeCount + "; exception=" + exception);
			if(hasRetry && retry){
				if (resp != null && resp.getEntity() != null) {
					try{
						resp.getEntity().consumeContent();
					}catch (Exception e){}
				}
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
				}
				exeCount++;
			}else{
				break;
			}
		}
		// Only IO failures are rethrown, after aborting the request; any other exception ends the
		// loop, and the returned array holds whatever response was obtained, which may be null.
		if(exception instanceof IOException){
			httpRequest.abort();
			throw (IOException)exception;
		}
		return new Object[]{resp, null};
	}
	
	private static boolean retryRequest(Exception exception,int exeCount,HttpResponse resp,boolean fileDownload){
		if (exeCount < RETRY_COUNT)
		{
			if (exception instanceof NullPointerException)
			{
				return true;
			}
			if (exception instanceof NoHttpResponseException)
				return true;
			if (exception instanceof ConnectTimeoutException)
				return true;
			else if(exception instanceof SocketException){
				return true;
			}else if (exception == null)
			{
				Header contenttypeHeader = resp.getEntity().getContentType();
				String contentType = null;
				if(contenttypeHeader != null){
					contentType = contenttypeHeader.getValue();
				}
				// indexOf must be greater than 0, so "text/vnd.wap.wml" (index 5) triggers a
				// retry, but a value that starts with the marker would not.
				if (contentType != null && contentType.indexOf("vnd.wap.wml") > 0)
					return true;
				// Of the status codes, only 307 and 502 cause a retry; 200 and every other code
				// return the response as is.
				int status = resp.getStatusLine().getStatusCode();
				switch (status)
				{
					case HttpStatus.SC_TEMPORARY_REDIRECT:
					case HttpStatus.SC_BAD_GATEWAY:
						return true;
					default:
						return false;
				}
			}
		}
		return false;
	}

	private static HttpResponse executeHttpRequest(HttpClient httpClient, HttpRequestBase httpRequest) throws IOException
	{
		httpClient.getConnectionManager().closeExpiredConnections();
		return httpClient.execute(httpRequest);
	}

	private static void setupNetwork(final HttpRequestBase httpRequestOrigin)
	{
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// The proxy is set only when the system reports a non-empty host and a port other than -1;
		// otherwise the request parameters stay unchanged.
		if (!TextUtils.isEmpty(host) && port != -1)
		{
			HttpHost proxy = new HttpHost(host, port);
			httpRequestOrigin.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	private static void removeProxy(final HttpRequestBase httpRequestOrigin)
	{
		httpRequestOrigin.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
	}
	
	public static int getApn(){
		return mApn;
	}
	
	public static String getApnName(){
		return mApnName;
	}

	public static boolean isConnected(){
		return mIsConnected;
	}

	public static boolean judgeNetworkIsConnected(Context context){

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

		// A null NetworkInfo means no active network; that case and a network that is not
		// connected both store false, which isConnected then returns.
		if (networkinfo != null){

			Logger.d(LogUtil.makeLogTag(NetworkProxy.class), "Network Type  = " + networkinfo.getTypeName());

			Logger.d(LogUtil.makeLogTag(NetworkProxy.class), "Network State = " + networkinfo.getState());

			if (networkinfo.isConnected()){

				Logger.i(LogUtil.makeLogTag(NetworkProxy.class), "Network connected");

				mIsConnected = true;

			}else {

				mIsConnected = false;

			}

		}else {

			Logger.e(LogUtil.makeLogTag(NetworkProxy.class), "Network unavailable");

			mIsConnected = false;

		}
		return mIsConnected;
	}
}
