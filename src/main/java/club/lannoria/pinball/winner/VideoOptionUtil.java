/*
 * Two factories build Pangle video options: one muted with the AdMob app volume at zero, the other
 * with sound on and that volume at full.
 */
package club.lannoria.pinball.winner;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video options for the Pangle (GroMore) ads.
 */
public class VideoOptionUtil {

    private VideoOptionUtil() {
    }

    // 静音播放，用于旧版插屏
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();
    }

    // 有声播放，用于新插屏（inter_express_type 2）
    public static TTVideoOption getTTVideoOption2() {
        return new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(1.0f)
                .build();
    }
}
