/*
 * Checks that ChannelCache answers each reset followed by an await with an empty channel, and that
 * a second reset-then-await is answered too instead of left blocked.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class ChannelCacheTest {

    /** What the client's authenticator does for each answer 401: reset the token, then wait for one. */
    @Test
    public void aSecondRefusedRequestGetsItsTokenAndIsNotLeftWaiting() throws Exception {
        ChannelCache cache = ChannelCache.getInstance();
        cache.resetChannel();
        assertEquals("", cache.awaitChannel());

        cache.resetChannel();
        // The second await runs on a daemon thread, so if it blocks, the five-second get fails the
        // test and the stuck thread cannot keep the JVM running.
        FutureTask<String> second = new FutureTask<>(cache::awaitChannel);
        Thread thread = new Thread(second);
        thread.setDaemon(true);
        thread.start();
        assertEquals("", second.get(5, TimeUnit.SECONDS));
    }
}
