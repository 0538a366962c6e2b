/*
 * Switches a password field between plain and masked text, and swaps the eye icon to match. The
 * two methods are independent, so callers pass the same flag to both to keep the field and the
 * icon in step.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 密码明文/密文显示切换
 */
public class PasswordVisibilityHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setPasswordVisible(boolean isVisible, EditText passwordEditText) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0), passwordEditText}, null, changeQuickRedirect, true, "a4831f575592c82ed4171cb5d49a5c94") != null) {
            return;
        }
        if (isVisible) {
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them.
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the switch the cursor is put at the end of the text. An empty field skips this,
        // since there is no text to move past.
        String pwd = passwordEditText.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            passwordEditText.setSelection(pwd.length());
        }
    }

    /**
     * Shows the open-eye drawable when the text is visible and the hidden one when it is masked.
     */
    public static void updateVisibilityIcon(boolean isVisible, ImageView ivPasswordVisible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0), ivPasswordVisible}, null, changeQuickRedirect, true, "ce64baa5f5b13cb50f512557e9cec5f0") != null) {
            return;
        }
        if (isVisible) {
            ivPasswordVisible.setImageResource(R.drawable.icon_show_password);
        } else {
            ivPasswordVisible.setImageResource(R.drawable.icon_hidden_password);
        }
    }

}
