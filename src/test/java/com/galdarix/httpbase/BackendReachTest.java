package com.galdarix.httpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galdarix.LoginApiService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Retrofit client reaches the backend stand-in (stubs/server) on the account server's URL
 * through the hosts file and trust store the build passes to the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendReachTest {

    @Test
    public void loginAndAuthorizeOverHttps() throws Exception {
        LoginApiService api = new RetrofitHelper("https://account.example/").getService(LoginApiService.class);
        Map<String, String> body = new HashMap<>();
        body.put("accountName", "zhangsan");
        body.put("password", "Abc12345");
        JSONObject login = new JSONObject(api.login(body).blockingFirst().string());
        assertEquals(10001, login.getJSONArray("accounts").getJSONObject(0).getInt("accountId"));

        Map<String, String> query = new HashMap<>();
        query.put("accountId", "10001");
        JSONObject code = new JSONObject(api.getLoginCode("Bearer " + login.getString("session"), query)
                .blockingFirst().string());
        assertFalse(code.getString("code").isEmpty());
    }
}
