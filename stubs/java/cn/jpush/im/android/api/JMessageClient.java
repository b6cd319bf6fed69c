// Stand-in for the JPush JMessage instant-messaging SDK, a sign-in service that can't be had here:
// there is never an IM session, so logging out has nothing to do.
package cn.jpush.im.android.api;

public class JMessageClient {
    public static void logout() {
    }
}
