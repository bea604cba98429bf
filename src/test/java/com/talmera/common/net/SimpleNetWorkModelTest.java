/*
 * Each test drives one request through send. send clears the two result fields, starts
 * SimpleNetWorkModel with a listener that stores either the parsed bean or the error, and then
 * blocks in TestServer.waitFor until one of them is set. The stub server comes from
 * TestServer.get. failNext makes its next answer on a path fail, and lastParams shows what it last
 * received there. So tests arrange failures before calling send and check the sent parameters
 * after it.
 */
package com.talmera.common.net;

import com.alibaba.fastjson.JSON;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.talmera.common.net.params.NetRequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Requests built by the app's ParamsFactory go through SimpleNetWorkModel and the proxy setting to
 * the stub server, and come back parsed or as NetWorkModel.Error.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleNetWorkModelTest {
    private StubServer mServer;
    private Object mResult;
    private NetWorkModel.Error mError;

    @Before
    public void setUp() {
        mServer = TestServer.get();
    }

    private <D> void send(Class<D> dataClass, NetRequestParams params) throws Exception {
        // These are cleared before each request so that a value left from an earlier send cannot
        // end the wait early or be read as this request's outcome.
        mResult = null;
        mError = null;
        new SimpleNetWorkModel<D>(RuntimeEnvironment.getApplication(), dataClass).updateDatas(params,
                new NetWorkModel.UpdateListener<D>() {
                    @Override
                    public void finishUpdate(D result) {
                        mResult = result;
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        mError = error;
                    }
                });
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait, so a failed request still returns and the
                // assertions below show what went wrong.
                return mResult != null || mError != null;
            }
        });
    }

    @Test
    public void requestComesBackAsTheParsedBean() throws Exception {
        send(CoachList.class, ParamsFactory.createPrefectCoachParams());

        CoachList list = (CoachList) mResult;
        assertEquals(5, list.getList().size());
        // The expected first name is read from the seed JSON, so the check follows that file
        // instead of a copied value.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8");
        assertEquals(JSON.parseObject(seed).getJSONArray("coaches").getJSONObject(0).getString("name"),
                list.getList().get(0).getName());
        // These are the parameters the stub server last received on this path, so the test can
        // check what the request carried.
        Map<String, String> sent = mServer.lastParams("coach/coachlist");
        assertEquals("0", sent.get("page"));
        assertEquals("android", sent.get("os"));
    }

    @Test
    public void serverErrorReachesTheListenerWithItsCodeAndMessage() throws Exception {
        mServer.failNext("classtype/list", 7, "班型已下线");
        send(Object.class, ParamsFactory.createClassTypeParams());

        assertNull(mResult);
        assertEquals(7, mError.getErrorCode());
        assertEquals("班型已下线", mError.getMsg());
    }

    @Test
    public void longServerMessageIsReplacedByTheAppsNetworkMessage() throws Exception {
        // Unlike the short message in the previous test, this long one does not reach the
        // listener; the app's service_no_net text is given instead.
        mServer.failNext("classtype/list", 7, "这是一条很长很长的服务器错误信息，超过了四十个字符，应用不会原样显示给用户看的，所以要替换");
        send(Object.class, ParamsFactory.createClassTypeParams());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_no_net), mError.getMsg());
    }

    @Test
    public void networkFailureReachesTheListener() throws Exception {
        mServer.failNext("classtype/list", -1, null);
        send(Object.class, ParamsFactory.createClassTypeParams());
        assertEquals(NetWorkModel.ERROR_NET, mError.getErrorCode());

        // HttpURLConnection sends a GET again once when the connection drops.
        mServer.failNext("classtype/list", StubServer.DROP_CONNECTION, null);
        // Two drops are queued so that the one repeat also fails. The model then reports
        // ERROR_NO_NET with the has_no_internet text rather than ERROR_NET.
        mServer.failNext("classtype/list", StubServer.DROP_CONNECTION, null);
        send(Object.class, ParamsFactory.createClassTypeParams());
        assertEquals(NetWorkModel.ERROR_NO_NET, mError.getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.has_no_internet), mError.getMsg());
    }
}
