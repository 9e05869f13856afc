/*
 * Password change request with two nested forms: one holds the old and new passwords, and the
 * other holds a code, a new password and an account type.
 */
package evroria.sdk.net.apply.v2.user.req;

import java.io.Serializable;

public class ReqUpdatePwd implements Serializable {
    public Password password;
    public VerCode verCode;

    public static class Password {
        public String oldPassword;
        public String newPassword;
    }

    /**
     * This form has its own newPassword field, separate from the one in Password.
     */
    public static class VerCode {
        public String newPassword;
        public String code;
        public String accountType;
    }
}
