/*
 * Tests the request path shared by ApiService and UserAuthService against the stub server. The
 * tests cover envelope codes reaching callers, passwords sent as MD5, error bodies turned into
 * exception types, and retry counts. server.answerNext makes the given number of next requests to
 * PATH receive a fixed status and body. hotActivitiesFail returns the BaseException that
 * fetchHotActivities throws. sentToPath counts logged GETs to PATH, and the retry arithmetic is
 * built on that count.
 */
package com.welsaren.tanbei.app.helpers;

import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.JsonFormatException;
import com.welsaren.common.api.exception.NetworkErrorException;
import com.welsaren.common.api.exception.NoDataException;
import com.welsaren.common.api.exception.ServerErrorlException;
import com.welsaren.common.api.exception.StatusParameterErrorException;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.app.service.UserAuthService;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The request path of ApiService/UserAuthService: envelope codes, error bodies, retries. */
public class ApiClientTest extends AppTest {

    /**
     * Every error and retry case goes through this one endpoint.
     */
    private static final String PATH = "/category/activity";

    @Test
    public void envelopeCodesReachTheCallerAndPasswordsGoOutAsMd5() throws Exception {
        LoginReq req = new LoginReq();
        // A ten-digit number gets a code other than 200, so sendSmsCode returns false.
        req.setMobile("1390000002");
        assertFalse("a code other than 200 is a failure", UserAuthService.sendSmsCode(app(), req));
        req.setMobile("13900000220");
        assertTrue(UserAuthService.sendSmsCode(app(), req));
        req.setPassword("pass20");
        // The SMS code is read from the stub server's record of what it sent.
        req.setCode(server.lastSmsCode("13900000220"));
        assertEquals(200, UserAuthService.register(app(), req).code);
        // The stored password equals the MD5 of the plain one, so the app hashed it before
        // sending.
        assertEquals(State.md5("pass20"), server.user("13900000220").password);

        req.setPassword("pass21");
        ApiResponseObj<LoginRep> refused = UserAuthService.login(app(), req);
        // A wrong password returns code 500 with a message instead of throwing.
        assertEquals(500, refused.code);
        assertEquals("账号或密码错误", refused.msg);
        req.setPassword("pass20");
        ApiResponseObj<LoginRep> ok = UserAuthService.login(app(), req);
        assertTrue(ok.isSuccess());
        assertFalse(ok.data.userToken.isEmpty());
    }

    @Test
    public void errorBodiesBecomeExceptions() throws Exception {
        // Each row pairs a body, answered with HTTP 200, with the exception class expected for it.
        Object[][] cases = {
                {"", NoDataException.class}, {"{}", NoDataException.class}, {"[]", NoDataException.class},
                {"NO_DATA", NoDataException.class}, {"找不到相关数据", NoDataException.class},
                {"TIMESTAMP_TIMEOUT", NoDataException.class}, {"server_error", ServerErrorlException.class},
                {"参数错误", StatusParameterErrorException.class}, {"<html>Bad gateway</html>", JsonFormatException.class},
        };
        for (Object[] c : cases) {
            server.answerNext(PATH, 1, 200, (String) c[0]);
            BaseException e = hotActivitiesFail();
            assertEquals("body \"" + c[0] + "\"", c[1], e.getClass());
            // The exception records the URL it was thrown for.
            assertTrue(e.request_url.contains(PATH));
        }
    }

    @Test
    public void failedAttemptsAreRetriedTwice() throws Exception {
        long sent = sentToPath();
        server.answerNext(PATH, 1, 500, "busy");
        assertTrue(ApiService.fetchHotActivities(app(), "1").isSuccess());
        // One failed attempt and one successful retry make 2 requests.
        assertEquals(sent += 2, sentToPath());

        server.answerNext(PATH, 2, 200, "{\"code\":99503,\"msg\":\"busy\"}");
        assertTrue(ApiService.fetchHotActivities(app(), "1").isSuccess());
        // Code 99503 in a 200 body is treated as a failure and retried: 2 failures plus 1 success
        // make 3 requests.
        assertEquals(sent += 3, sentToPath());

        server.answerNext(PATH, 3, 503, "busy");
        // Three failures use up the first try and both retries, so the last status, 503, surfaces
        // as a NetworkErrorException.
        BaseException e = hotActivitiesFail();
        assertTrue(e instanceof NetworkErrorException);
        assertEquals(503, e.http_status);
        assertEquals(sent + 3, sentToPath());
    }

    private static BaseException hotActivitiesFail() throws Exception {
        try {
            ApiService.fetchHotActivities(app(), "1");
        } catch (BaseException e) {
            return e;
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no exception");
        return null;
    }

    private static long sentToPath() {
        // The "?" after PATH limits the count to requests for exactly this path.
        return server.requests().stream().filter(r -> r.startsWith("GET " + PATH + "?")).count();
    }
}
