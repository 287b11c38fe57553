package com.pelvalin.septem;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import androidx.test.core.app.ApplicationProvider;
import com.pelvalin.septem.databinding.ActivityFilterBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {

    @Test
    public void filterScreenInflatesFromTheAppResources() {
        ActivityFilterBinding binding = ActivityFilterBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext()));
        assertNotNull(binding.activityFilterCommit);
    }
}
