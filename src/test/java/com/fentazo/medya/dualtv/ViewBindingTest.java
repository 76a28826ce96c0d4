/*
 * Inflates each generated view binding with a themed inflater and checks that every bound field is
 * the very view found by its id. It also checks that the binding for an inflated parent attaches
 * its root, and that binding a view lacking a required child throws with that child's id in the
 * message.
 */
package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fentazo.medya.dualtv.databinding.ActivityMainBinding;
import com.fentazo.medya.dualtv.databinding.KanalSelectionListRowBinding;
import com.fentazo.medya.dualtv.databinding.NotificationLayoutBinding;
import com.fentazo.medya.dualtv.databinding.PlayTvActivityLayoutBackupBinding;
import com.fentazo.medya.dualtv.databinding.PlayTvActivityLayoutBinding;
import com.fentazo.medya.dualtv.databinding.SettingsActivityBinding;
import com.fentazo.medya.dualtv.databinding.YeniKanalLayout2Binding;
import com.fentazo.medya.dualtv.databinding.YeniKanalLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {

    /**
     * The theme wrapper lets theme attributes used in the layouts resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TVIzle));

    private static void assertBound(View root, int id, View field) {
        // assertSame checks identity, so a field must hold the inflated view itself, not an equal
        // copy.
        assertSame(root.findViewById(id), field);
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsItsViews() {
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertBound(main.getRoot(), R.id.toolbar, main.toolbar);
        assertBound(main.getRoot(), R.id.tabLayout, main.tabLayout);
        assertBound(main.getRoot(), R.id.viewPager, main.viewPager);
        KanalSelectionListRowBinding row = KanalSelectionListRowBinding.inflate(inflater);
        assertBound(row.getRoot(), R.id.channelLogoImage, row.channelLogoImage);
        assertBound(row.getRoot(), R.id.channelName, row.channelName);
        NotificationLayoutBinding notification = NotificationLayoutBinding.inflate(inflater);
        // In this layout the root itself is also bound as a field.
        assertSame(notification.getRoot(), notification.layout);
        assertBound(notification.getRoot(), R.id.image, notification.image);
        assertBound(notification.getRoot(), R.id.title, notification.title);
        assertBound(notification.getRoot(), R.id.text, notification.text);
        PlayTvActivityLayoutBinding player = PlayTvActivityLayoutBinding.inflate(inflater);
        assertBound(player.getRoot(), R.id.video_layout2, player.videoLayout2);
        assertBound(player.getRoot(), R.id.removeSecondTVImage, player.removeSecondTVImage);
        PlayTvActivityLayoutBackupBinding backup = PlayTvActivityLayoutBackupBinding.inflate(inflater);
        assertBound(backup.getRoot(), R.id.video_frame1, backup.videoFrame1);
        assertBound(backup.getRoot(), R.id.soundImage2, backup.soundImage2);
        SettingsActivityBinding settings = SettingsActivityBinding.inflate(inflater);
        assertBound(settings.getRoot(), R.id.settings, settings.settings);
        YeniKanalLayoutBinding add = YeniKanalLayoutBinding.inflate(inflater);
        assertBound(add.getRoot(), R.id.newChannelUrl, add.newChannelUrl);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true, the inflated root is added to the given parent.
        YeniKanalLayout2Binding add2 = YeniKanalLayout2Binding.inflate(inflater, parent, true);
        assertBound(add2.getRoot(), R.id.loadFromFileButton, add2.loadFromFileButton);
        assertSame(parent, add2.getRoot().getParent());
    }

    @Test
    public void aMissingViewIsNamedInTheError() {
        try {
            // A bare LinearLayout has none of the row's views, so binding fails on the first
            // required id it looks up, and fail() catches a bind that does not throw.
            KanalSelectionListRowBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.fentazo.medya.dualtv:id/channelLogoImage", e.getMessage());
        }
    }
}
