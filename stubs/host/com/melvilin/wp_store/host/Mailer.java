// Stand-in for the app's web back end mail service: the verification mail that /Apps/SendOTP.php would send
// is only logged to stdout and remembered, so tests can read the code.
package com.melvilin.wp_store.host;

public final class Mailer {

    private Mailer() {}

    /**
     * "Sends" the verification mail: logs it and keeps the last one in system properties, which every class
     * loader in the JVM (e.g. Robolectric's sandboxes) shares.
     */
    public static void send(String to, String name, String code) {
        System.out.println("[mail] to " + to + ": Your code is " + code + " (hello " + name + ")");
        System.setProperty("stub.mail.last.to", String.valueOf(to));
        System.setProperty("stub.mail.last.code", String.valueOf(code));
    }

    /** Address of the last mail sent by the server in this JVM, or null. */
    public static String lastTo() {
        return System.getProperty("stub.mail.last.to");
    }

    /** Verification code of the last mail sent by the server in this JVM, or null. */
    public static String lastCode() {
        return System.getProperty("stub.mail.last.code");
    }
}
