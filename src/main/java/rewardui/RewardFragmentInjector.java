package rewardui;

import ads.RewardAdManager;

import pl.weldevo.notepad.features.reward.presentation.RewardFragment;

/**
 * Dagger members injector for {@link RewardFragment}: sets its injected field (rewardAdManager).
 */
public final class RewardFragmentInjector {
    public static void injectRewardAdController(RewardFragment instance, RewardAdManager rewardAdManager) {
        instance.rewardAdManager = rewardAdManager;
    }
}
