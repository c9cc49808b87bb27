/*
 * Shows a purchase screen where the user picks a lifetime, monthly or yearly plan, reads its
 * localized price, swipes through a pager of highlighted benefit texts and starts a purchase. Taps
 * on plan rows go to PremiumViewModel, and its buttonState LiveData comes back through
 * onSubscriptionStateChange to check one radio button and tint the row backgrounds. Prices arrive
 * from viewModel.productInfos() as PriceInfo values and are written into three price and label
 * pairs. The buy button turns the current selection into a SKU built from the activity's package
 * name and passes it to coreMainVM.purchase. When coreMainVM later reports premium, the screen
 * logs an analytics event for the selected plan and navigates up.
 */
package pl.weldevo.notepad.premium

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.imageview.ShapeableImageView
import dagger.hilt.android.AndroidEntryPoint
import debug.log.trace
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.databinding.FragmentPremiumBinding
import pl.weldevo.notepad.premium.subscriptions.PriceInfo
import pl.weldevo.notepad.premium.subscriptions.SubscriptionsAdapter
import pl.weldevo.notepad.utils.extensions.colorOf
import pl.weldevo.notepad.utils.extensions.showToast
import java.util.Locale

/** Screen that  allow to choice one of 3 possible subscription plans.
 */
@AndroidEntryPoint
class PremiumFragment : Hilt_PremiumFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy. Helpers read it through ?.let, so they do
     * nothing once it is null, while onCreateView uses !! right after assigning it.
     */
    private var binding: FragmentPremiumBinding? = null

    /** Safe args */
    val args: PremiumFragmentArgs by navArgs()

    /** View model */
    internal val premiumViewModel: PremiumViewModel by viewModels()

    /** Subscriptions adapter */
    private var subscriptionsAdapter: SubscriptionsAdapter? = null


    /**
     * Inflates the layout without attaching it to container and keeps the binding so later
     * lifecycle callbacks can reach the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPremiumBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Views are wired first, then setObservers starts listening to subscription and button state;
     * both depend on the binding set in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            setupBindings(it)
        }

        setObservers()
    }

    /**
     * Hides the ads layout while the screen is started. onStop asks the activity to show ads again
     * when allowed, so the two calls stay paired.
     */
    override fun onStart() {
        super.onStart()
        getHomeActivity()?.hideAdsLayout()
    }

    override fun onStop() {
        super.onStop()
        getHomeActivity()?.showAdsIfAllowed()
    }

    /**
     * Drops the binding and pager adapter references when the fragment is destroyed; after this,
     * helpers guarded by binding?.let skip their work.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding = null
        subscriptionsAdapter = null
    }

    /** Setup general bindings on views*/
    private fun setupBindings(binding: FragmentPremiumBinding) {
        // The back arrow pops this destination off the navigation stack.
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Each radio button and its surrounding row button make the same view-model call, so
        // tapping either part of a row gives one result; the resulting state reaches the UI only
        // through buttonState.
        binding.radioBtnLifetime.setOnClickListener { premiumViewModel.setButtonStateIdle() }
        binding.radioBtnMonth.setOnClickListener { premiumViewModel.setButtonStateLoading() }
        binding.radioBtnYearly.setOnClickListener { premiumViewModel.setButtonStateDone() }

        binding.lifetimeButton.setOnClickListener { premiumViewModel.setButtonStateIdle() }
        binding.monthButton.setOnClickListener { premiumViewModel.setButtonStateLoading() }
        binding.yearButton.setOnClickListener { premiumViewModel.setButtonStateDone() }

        // A purchase needs the host activity. If getHomeActivity returns null the user only sees a
        // retry toast, and that same check guards the !! calls inside createSkuFrom.
        binding.buyButton.setOnClickListener {
            val activity = getHomeActivity()

            if (activity != null) {
                // The SKU comes from the view model's current selection at click time, not from
                // the radio buttons' checked state.
                val sku =
                    createSkuFrom(premiumViewModel.currentSubscriptionButtonState)
                coreMainVM.purchase(getHomeActivity()!!, sku)
            } else {
                showToast(getString(R.string.error_try_again))
            }
        }


        // Each product becomes a PriceInfo with defaults for missing fields: formatted price
        // "error", amount 0 micros, empty currency code. A null list leaves the price texts
        // unchanged, and observing with viewLifecycleOwner stops updates once the view is gone.
        viewModel.productInfos().observe(viewLifecycleOwner) { productInfos ->
            productInfos?.let { infos ->
                setupSubInfos(infos.map {
                    PriceInfo(
                        it.sku,
                        it.formattedPrice ?: "error",
                        it.priceAmountMicros ?: 0L,
                        it.currencyCode ?: ""
                    )
                })
            }
        }
        setupSubscriptionsAdapter()
    }

    /** Setup subscription recycler view adapter */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSubscriptionsAdapter() {
        binding?.let {
            // A new adapter is created on each view creation and filled with the benefit items
            // before it is attached to the pager.
            subscriptionsAdapter = SubscriptionsAdapter()
            subscriptionsAdapter!!.setItems(createBenefitsList())
            setupPager(it)
        }
    }

    private fun setupPager(binding: FragmentPremiumBinding) {
        // The adapter is assigned before the dots indicator is linked, so the indicator is
        // attached to a pager that already has its pages.
        binding.benefitsPager.adapter = subscriptionsAdapter
        binding.dotsIndicator.setViewPager2(binding.benefitsPager)
    }

    /** Setup subs info on texts */
    @SuppressLint("SetTextI18n")
    private fun setupSubInfos(subInfos: List<PriceInfo>) {
        // Routes each price by type: yearly to the annual field, monthly to the monthly field,
        // anything else to lifetime. If two infos fall in the same branch, the later one
        // overwrites the earlier text. map runs only for its side effects, and its result is
        // dropped.
        binding?.let { binding ->
            subInfos.map { subInfo ->
                when {
                    subInfo.isYearSubscription -> {
                        binding.annualPriceText.text = createAnnualPriceText(subInfo)
                        // Only the first character of the resource string is upper-cased; an empty
                        // resource would throw at it[0]. The same rule holds for the other two
                        // labels.
                        binding.annualLabel.text =
                            getString(R.string.annual).let { it[0].uppercase() + it.substring(1) }
                    }
                    subInfo.isMonthSubscription -> {
                        // Example: 4_990_000 micros and currency code "USD" give "4.99 USD"
                        // followed by the per_month string. String.format uses the default locale,
                        // so the decimal separator may be a comma.
                        binding.monthlyPriceText.text =
                            "${
                                String.format(
                                    "%.2f",
                                    subInfo.priceAmountMicros.toDouble() / 1e6
                                )
                            } ${subInfo.currencyCode} ${getString(R.string.per_month)}"
                        binding.monthlyLabel.text =
                            getString(R.string.monthly).let { it[0].uppercase() + it.substring(1) }
                    }
                    else -> {
                        // Same number format as the monthly text but with no period suffix; a
                        // product with a missing amount shows 0.00.
                        binding.lifetimePriceText.text = "${
                            String.format(
                                "%.2f",
                                subInfo.priceAmountMicros.toDouble() / 1e6
                            )
                        } ${subInfo.currencyCode}"
                        binding.lifetimeLabel.text =
                            getString(R.string.lifetime).let { it[0].uppercase() + it.substring(1) }
                    }
                }
            }
        }
    }

    /** Generate a string builder for annual price text*/
    private fun createAnnualPriceText(subInfo: PriceInfo): SpannableString {
        // Divides micros by 12e6, which is a million times twelve. For 120_000_000 micros this
        // gives "10.00" per month, and the annual price below gives "120.00".
        val monthlyPrice =
            String.format("%.2f", (subInfo.priceAmountMicros.toDouble() / 12e6)) + ' ' + subInfo.currencyCode
        val annualPrice = String.format(
            "%.2f",
            subInfo.priceAmountMicros.toDouble() / 1e6
        ) + ' ' + subInfo.currencyCode
        // Newlines are stripped from both resources so that only the explicit newline splits the
        // annual line from the monthly line.
        val perYear = getString(R.string.per_year).replace("\n", "")
        val monthly = getString(R.string.monthly).replace("\n", "")
        // Example: "120.00 EUR" plus per_year, a newline, then "10.00 EUR " plus monthly. No space
        // is inserted between annualPrice and perYear, so any spacing must come from the per_year
        // resource.
        val finalAnnualText = "$annualPrice$perYear\n$monthlyPrice $monthly"
        val spannableString = SpannableString(finalAnnualText)

        if (monthlyPrice.length <= spannableString.length) {
            // Only the leading annual price, its first annualPrice.length characters, is enlarged
            // by 1.33 and made bold; the per-month line keeps the default style.
            spannableString.setSpan(
                RelativeSizeSpan(1.33f),
                0,
                annualPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                annualPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /** Function that create list of benefits*/
    private fun createBenefitsList(): List<BenefitItem> {
        // The list order sets the pager pages: backup, stickers and emoticons, ads, backgrounds,
        // photos, PDF. Each item pairs a drawable with its highlighted text.
        return listOf(
            BenefitItem(
                R.drawable.img_google_drive_backup,
                createAutoBackupString(),
            ),
            BenefitItem(
                R.drawable.img_unlock_all_emoticons,
                createUnlockStickersString(),
            ),
            BenefitItem(
                R.drawable.img_get_rid_of_ads,
                createGetRidOfAdsString(),
            ),
            BenefitItem(
                R.drawable.img_unlocks_all_backgrounds,
                createUnlockBgsString(),
            ),
            BenefitItem(
                R.drawable.img_unlimited_photos_records,
                createAddUnlimitedPhotos(),
            ),
            BenefitItem(
                R.drawable.img_generate_pdf,
                createGeneratePdfString(),
            )
        )
    }

    /** Build the product SKU for the selected subscription option*/
    private fun createSkuFrom(subscriptionButtonState: SubscriptionButtonState): String {
        // Each SKU is the host activity's package name plus a per-plan suffix. The when has no
        // else branch, so these three states are the complete set.
        return when (subscriptionButtonState) {
            SubscriptionButtonState.Lifetime -> {
                "${getHomeActivity()!!.packageName}.noads"
            }

            SubscriptionButtonState.Monthly -> {
                "${getHomeActivity()!!.packageName}.subs_01"
            }
            SubscriptionButtonState.Yearly -> {
                "${getHomeActivity()!!.packageName}.subs_12"
            }
        }
    }

    /**
     * Puts the pdf string in place of "%" in the generate_pdf template, upper-cases the first
     * character and colors the first occurrence of the pdf string purple.
     */
    private fun createGeneratePdfString(): SpannableString {
        val appnameString = getString(R.string.pdf)
        val sourceString = getString(R.string.generate_pdf).replace(
            "%",
            appnameString
        )
        val capitalizedSourceString =
            sourceString[0].uppercase() + sourceString.substring(1)
        // indexOf is case-sensitive and searches the capitalized text. If the inserted word starts
        // the sentence with a lowercase letter, it is not found and the text comes back uncolored.
        val indexAppName = capitalizedSourceString.indexOf(appnameString)
        val spannableString = SpannableString(capitalizedSourceString)
        // Returns plain text when the word is missing; the length check keeps setSpan within
        // bounds.
        if (indexAppName < 0 || indexAppName + appnameString.length > spannableString.length) {
            return spannableString
        }
        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexAppName,
            indexAppName + appnameString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Appends the ads word after the get_rid_of_all_ads template; if building that concatenation
     * throws, only the template is used.
     */
    private fun createGetRidOfAdsString(): SpannableString {

        val appName: String = getString(R.string.ads)
        val stringBuilder = try {
            getString(R.string.get_rid_of_all_ads) + " $appName"
        } catch (e: Exception) {
            getString(R.string.get_rid_of_all_ads)
        }

        val fullStringCapitalized = stringBuilder[0].uppercase() + stringBuilder.substring(1)
        // Finds the first occurrence, so if the template already contains the ads word, coloring
        // starts there rather than at the appended copy.
        val indexAppName = fullStringCapitalized.indexOf(appName)
        val spannableString = SpannableString(fullStringCapitalized)

        if (indexAppName < 0 || indexAppName + appName.length > spannableString.length) {
            return spannableString
        }

        // The span runs from the found word to the end of the whole string. Suppose the template
        // reads "get rid of all": the text becomes "Get rid of all ads", the word sits at index
        // 15, and the span covers 15 to 18.
        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexAppName,
            fullStringCapitalized.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /** Generate a string builder for unlock all backgrounds*/
    private fun createUnlockBgsString(): SpannableString {
        // Follows the same pattern as the ads text: the backgrounds word is appended to the
        // template, falling back to the template alone if building it throws.
        val bgString: String = getString(R.string.backgrounds)
        val stringBuilder = try {
            getString(R.string.unlock_all_backgrounds) + " $bgString"
        } catch (e: Exception) {
            getString(R.string.unlock_all_backgrounds)
        }

        val fullStringCapitalized = stringBuilder[0].uppercase() + stringBuilder.substring(1)
        val indexBgs = fullStringCapitalized.indexOf(bgString)
        val spannableString = SpannableString(fullStringCapitalized)

        if (indexBgs < 0 || fullStringCapitalized.length > spannableString.length) {
            return spannableString
        }

        // Coloring runs from the first occurrence of the backgrounds word to the end of the text.
        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexBgs,
            fullStringCapitalized.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /** Generate a string builder for unlock stickers and emoticons*/
    private fun createUnlockStickersString(): SpannableString {
        // Both words are lowercased with Locale.ROOT before insertion, so they appear lowercase
        // inside the sentence.
        val stickerString: String = getString(R.string.stickers).lowercase(Locale.ROOT)
        val emoticonsString: String = getString(R.string.emoticons).lowercase(Locale.ROOT)
        // trace logs the raw template before "$" is replaced by the stickers word and "%" by the
        // emoticons word.
        val stringBuilder = getString(R.string.unlock_all_stickers_and_emoticons).apply {
            trace(this)
        }.replace("$", stickerString)
            .replace("%", emoticonsString)

        val fullStringCapitalized = stringBuilder[0].uppercase() + stringBuilder.substring(1)
        // Each word's first occurrence and end index are found in the capitalized text, and these
        // pairs become the two span ranges.
        val indexSticker = fullStringCapitalized.indexOf(stickerString)
        val stickerStringLastIndex = indexSticker + stickerString.length
        val indexEmoticons = fullStringCapitalized.indexOf(emoticonsString)
        val emoticonsStringLastIndex = indexEmoticons + emoticonsString.length
        val spannableString = SpannableString(fullStringCapitalized)


        // If either word is missing or its end runs past the text, neither word is colored, so
        // highlighting is never partial.
        if (indexSticker < 0 || stickerStringLastIndex > spannableString.length || indexEmoticons < 0 || emoticonsStringLastIndex > spannableString.length) {
            return spannableString
        }

        // Two separate ForegroundColorSpan objects are needed, because setting one span object
        // twice would only keep its last range.
        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexSticker,
            stickerStringLastIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexEmoticons,
            emoticonsStringLastIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /** Generate a string builder for auto backup string*/
    private fun createAutoBackupString(): SpannableString {
        // The backup word is lowercased with Locale.ROOT and substituted for "%". The first
        // character of the result is then upper-cased with Locale.ROOT.
        val backupWord = getString(R.string.backup).lowercase(Locale.ROOT)
        val stringToUse = getString(R.string.automatic_google_drive_backup).replace("%", backupWord)
        val firstLetterCapital = stringToUse[0].toString().uppercase(Locale.ROOT) +
                stringToUse.substring(1)
        // If the word sits at the start of the sentence, it has been capitalized, indexOf returns
        // -1 and the text is returned uncolored.
        val indexOfBackupWord = firstLetterCapital.indexOf(backupWord)
        val lastLetterBackupWord = indexOfBackupWord + backupWord.length
        val spannableString = SpannableString(firstLetterCapital)

        if ( indexOfBackupWord < 0 || lastLetterBackupWord > spannableString.length ) {
            return spannableString
        }

        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexOfBackupWord.takeIf { it != -1 } ?: 0,
            indexOfBackupWord + backupWord.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /** Generate a string builder for unlimited photos string*/
    private fun createAddUnlimitedPhotos(): SpannableString {
        // The unlimited word replaces "%" and is colored as it is. Unlike the other benefit texts,
        // this one is not capitalized.
        val word = getString(R.string.unlimited)
        val cannotAddMoreThan100Photos = getString(R.string.add_photos_benefit).replace("%", word)
        val indexMore = cannotAddMoreThan100Photos.indexOf(word)

        val spannableString = SpannableString(cannotAddMoreThan100Photos)
        if (indexMore < 0 || indexMore + word.length > spannableString.length) {
            return spannableString
        }

        spannableString.setSpan(
            ForegroundColorSpan(getPurple()),
            indexMore,
            indexMore + word.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /** Purple color used to highlight words */
    private fun getPurple(): Int {
        // Resolved through colorOf each time a span is built. The same light_purple also marks
        // unselected plan rows.
        return colorOf(R.color.light_purple)

    }

    /** In this function, the UI elements for the lifetime, monthly, and yearly payment options are updated based on the current subscription button state. */
    private fun onSubscriptionStateChange(state: SubscriptionButtonState) {
        // The state is exactly one of three cases, so exactly one row ends up checked on dark
        // purple and the other two unchecked on light purple.
        binding?.let {

            changeCheckOnSubscriptionView(
                it.backgroundPaymentLifetime,
                it.radioBtnLifetime,
                state is SubscriptionButtonState.Lifetime
            )

            changeCheckOnSubscriptionView(
                it.backgroundPaymentMonth,
                it.radioBtnMonth,
                state is SubscriptionButtonState.Monthly
            )

            changeCheckOnSubscriptionView(
                it.backgroundPaymentYear,
                it.radioBtnYearly,
                state is SubscriptionButtonState.Yearly
            )
        }

    }

    /** change visual state of subscription ui*/
    private fun changeCheckOnSubscriptionView(
        background: ShapeableImageView,
        btn: RadioButton,
        checked: Boolean
    ) {
        // The radio check and the background color are set together so the two stay in step.
        btn.isChecked = checked

        if (checked) {
            background.setBackgroundColor(colorOf(R.color.dark_purple))
        } else {
            background.setBackgroundColor(colorOf(R.color.light_purple))
        }
    }

    /**
     * Subscription collection is tied to lifecycleScope, the fragment's lifecycle rather than the
     * view's, while buttonState below follows viewLifecycleOwner.
     */
    private fun setObservers() {
        lifecycleScope.launch {
            coreMainVM.getSubscriptionState().collectLatest { isPremium ->
                if (isPremium) {
                    // A non-empty sku navigation argument goes to setSku before the current
                    // selection is read for the analytics event.
                    if (args.sku.isNotEmpty()) {
                        premiumViewModel.setSku(args.sku)
                    }
                    // The analytics event matches the plan selected at the moment premium is
                    // reported.
                    when (premiumViewModel.currentSubscriptionButtonState) {
                        SubscriptionButtonState.Lifetime -> {
                            premiumViewModel.trackEvent(AnalyticsEvent.user_buy_forever)
                        }
                        SubscriptionButtonState.Monthly -> {
                            premiumViewModel.trackEvent(AnalyticsEvent.user_buy_subs_1)
                        }
                        SubscriptionButtonState.Yearly -> {
                            premiumViewModel.trackEvent(AnalyticsEvent.user_buy_subs_12)
                        }
                    }

                    // Once premium is reported the screen closes itself; non-premium values do
                    // nothing.
                    findNavController().navigateUp()
                }
            }
        }

        // Null states are ignored; every other state restyles the three plan rows.
        premiumViewModel.buttonState.observe(viewLifecycleOwner) { state ->
            state?.let(::onSubscriptionStateChange)
        }
    }

    companion object
}
