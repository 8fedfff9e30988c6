package in.nic.up.jansunwai.igrsofficials.util;

/** Password hashes of the service: hands on to jBCrypt. */
public class BCrypt {

    public static boolean checkpw(String plaintext, String hashed) {
        try {
            return org.mindrot.jbcrypt.BCrypt.checkpw(plaintext, hashed);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
