// Stand-in for the app's web back end mail service: the verification mail that /Apps/SendOTP.php would send
// is only logged to stdout and remembered, so tests can read the code.
package com.melvilin.wp_store.host;

import java.util.ArrayList;
import java.util.List;

public final class Mailer {
    private static final List<String[]> SENT = new ArrayList<>();

    private Mailer() {}

    /** "Sends" the verification mail: logs it and records {to, name, code}. */
    public static synchronized void send(String to, String name, String code) {
        System.out.println("[mail] to " + to + ": Your code is " + code + " (hello " + name + ")");
        SENT.add(new String[] {to, name, code});
        // Also kept in system properties: they are shared by every class loader in the JVM (e.g. Robolectric
        // sandboxes), while SENT belongs to the copy of this class that the running server was loaded by.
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

    /** Mails recorded by this copy of the class, each {to, name, code}, oldest first. */
    public static synchronized List<String[]> sent() {
        return new ArrayList<>(SENT);
    }

    /** Forgets all mails. */
    public static synchronized void clear() {
        SENT.clear();
        System.clearProperty("stub.mail.last.to");
        System.clearProperty("stub.mail.last.code");
    }
}
