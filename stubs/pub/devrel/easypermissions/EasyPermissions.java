// Stand-in for com.db.policylib's own copy of easypermissions, which no registry here serves: called members only.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.policylib.PermissionPolicy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /**
     * Checks each permission on every Android version, unlike easypermissions, which answers true
     * below Android 6.0 without calling checkSelfPermission.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the explanations under the title rationale; going on asks Android for perms, declining
     * asks for nothing. Both answers reach the activity's RationaleCallbacks.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          List<PermissionPolicy> policies, String... perms) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(48, 24, 48, 0);
        for (PermissionPolicy policy : policies) {
            if (policy.isRequest()) {
                TextView item = new TextView(activity);
                item.setText(policy.getTitle() + "\n" + policy.getDes());
                item.setCompoundDrawablesWithIntrinsicBounds(policy.getIcon(), 0, 0, 0);
                item.setCompoundDrawablePadding(24);
                list.addView(item);
            }
        }
        RationaleCallbacks callbacks = activity instanceof RationaleCallbacks ? (RationaleCallbacks) activity : null;
        new AlertDialog.Builder(activity).setTitle(rationale).setView(list).setCancelable(false)
                .setPositiveButton("去授权", (dialog, which) -> {
                    if (callbacks != null) {
                        callbacks.onRationaleAccepted(requestCode);
                    }
                    activity.requestPermissions(perms, requestCode);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callbacks != null) {
                        callbacks.onRationaleDenied(requestCode);
                    }
                })
                .show();
    }

    /**
     * Tells each receiver's PermissionCallbacks what was granted and denied, and when all was
     * granted runs its methods marked with this request code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }
}
