package xiaomi.privacy;

/**
 * Shows the user agreement, read from its asset file.
 */
public class UserAgreeActivity extends PrivacyActivity {

    @Override
    protected String document() {
        return "user_agreement.txt";
    }
}
