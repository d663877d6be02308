/*
 * The beauty settings preview (from the settings page): the video screen in its beauty mode
 * (extra key_setting_beauty != 0), showing the local camera and the beauty panel only.
 */
package io.agora.openduo.activities;

public class SettingBeautyActivity extends VideoActivity {
}
