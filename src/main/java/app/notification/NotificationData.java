/*
 * Carries the fields of one push data message from PsFCMService to SmsSendingThread. A key missing
 * from the message leaves its field null, and logNum stays null unless the message had it.
 */
package app.notification;

/** One push data message, its keys named like these fields. */
public final class NotificationData {
    public String body;
    public String phoneNumber;
    public String type;
    public String emailAddress;
    public String registrationId;
    public String guid;
    public Long logNum;

    @Override
    public String toString() {
        return "NotificationData{type=" + type + ", phoneNumber=" + phoneNumber + ", body=" + body + ", guid=" + guid
                + ", logNum=" + logNum + "}";
    }
}
