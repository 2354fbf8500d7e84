package com.selravik.kompis.base.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.BlockApp;
import com.selravik.kompis.base.config.model.ConfigAlert;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.databinding.IkeaBlockerPopupBinding;

import java.util.List;

import timber.log.Timber;

/**
 * Shows what the kill switch asks for: the block message when the app is blocked (no way on from
 * it), otherwise the configuration alert with its buttons. An alert is shown once: its update
 * time is stored so that BlockingMessageHelper skips it until the server sends a newer one.
 */
public class BlockingMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IkeaBlockerPopupBinding binding = IkeaBlockerPopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final KillSwitchConfig config = AppConfigManager.getInstance().getKillSwitchConfig();
        final BlockApp blockApp = config != null ? config.getBlockApp() : null;
        final ConfigAlert alert = config != null ? config.getAlertDetails() : null;
        if (blockApp != null) {
            binding.blockingPopupTitle.setText(blockApp.getTitle());
            binding.blockingPopupMessage.setText(blockApp.getMessage());
            binding.actionButtons.setVisibility(View.GONE);
        } else if (alert != null) {
            binding.blockingPopupTitle.setText(alert.getTitle());
            binding.blockingPopupMessage.setText(alert.getMessage());
            final List<ConfigAlert.ButtonDetails> buttons = alert.getButtonDetails();
            showButton(binding.actionButton, buttons, 0);
            showButton(binding.cancelCloseButton, buttons, 1);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("LAST_CONFIG_ALERT_TIME", alert.getLastUpdatedTime()).apply();
        } else {
            Timber.w("Nothing to show, the kill switch neither blocks nor alerts");
            finish();
        }
    }

    /**
     * A button stands for the alert's button at the same index: it shows that text, and a click
     * opens its link, if any, and closes the message.
     */
    private void showButton(final Button button, final List<ConfigAlert.ButtonDetails> buttons, final int index) {
        if (buttons == null || buttons.size() <= index) {
            button.setVisibility(View.GONE);
            return;
        }
        final ConfigAlert.ButtonDetails details = buttons.get(index);
        button.setText(details.getText());
        button.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(details.getLink())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(details.getLink())));
                } catch (Exception exception) {
                    Timber.e(exception, "No activity for the alert link");
                }
            }
            finish();
        });
    }
}
