// Stand-in for npNotificationListener's callback: app notifications, calls and SMS of the phone.
package npNotificationListener.nopointer.core.callback;

public abstract class MsgCallback {

    /** A notification posted by app pkg. */
    public abstract void onAppMsgReceive(String pkg, String title, String content);

    /** state: 0 ringing, 1 answered, 2 ended. */
    public abstract void onPhoneInComing(String contactName, String phoneNumber, int state);

    public abstract void onMessageReceive(String contactName, String phoneNumber, String content);
}
