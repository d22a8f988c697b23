/*
 * Drives a card with a boost row and a clean row. Each row swaps between a state view and an
 * action view through a SwapAnimator, which reports back through the four AnimationCallbacks
 * overrides. A state button animates its row in once an entries report is loaded, and the done
 * controls animate it out. Hiding a row resets it, records a timestamp and, once complete, reloads
 * both reports in the background before a delayed analysis start. The lateinit views must be
 * assigned before any click or callback, because the callbacks and the lazy action views read
 * them.
 */
package com.garralia.icons

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenrozo.ui.ChangeLogActivity
import com.zenrozo.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoostCleanCard constructor(internal val activity: HostActivity) : View.OnClickListener, AnimationCallbacks {

	val cardView: ViewGroup = activity.contentView
	val appNameView: TextView = cardView.findViewById(R.id.appName) as TextView
	val overflowButton: ImageView = cardView.findViewById(R.id.overflowButton) as ImageView
	val avatarView: ImageView = cardView.findViewById(R.id.avatar) as ImageView

	internal val boostStateHolder: ViewGroup = cardView.findViewById(R.id.boostStateHolder) as ViewGroup
	internal val boostActionHolder: ViewGroup = cardView.findViewById(R.id.boostActionHolder) as ViewGroup
	internal val cleanStateHolder: ViewGroup = cardView.findViewById(R.id.cleanStateHolder) as ViewGroup
	internal val cleanActionHolder: ViewGroup = cardView.findViewById(R.id.cleanActionHolder) as ViewGroup
	/**
	 * Each animator gets this card as its callbacks, and the callbacks tell the rows apart by
	 * comparing the animator passed to them.
	 */
	val boostRow = SwapAnimator(boostStateHolder, boostActionHolder, this)
	val cleanRow = SwapAnimator(cleanStateHolder, cleanActionHolder, this)

	/**
	 * Assigned from outside; reading any of these before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var boostStateUi: UsageProgressView
	lateinit var cleanStateUi: UsageProgressView
	lateinit var bubblesUi: BubblesUi
	lateinit var analyzeUi: AnalyzeUi
	lateinit var avatarUi: AnimatedGifController

	/**
	 * Built on first access; KillUi's constructor receives bubblesUi and avatarUi, so both must
	 * already be set.
	 */
	val boostActionUi by createBubbles(boostActionHolder, R.string.memoryFreed, R.string.boosted)
	val cleanActionUi by createBubbles(cleanActionHolder, R.string.storageCleaned, R.string.cleaned)

	/**
	 * Held as a Lazy so onClick can test isInitialized and avoid building a menu only to dismiss
	 * it.
	 */
	internal val overflowMenuLazy: Lazy<PopupMenu> = lazy { buildOverflowMenu() }

	private fun createBubbles(group: ViewGroup, titleRes: Int, messageRes: Int): Lazy<KillUi> {

		return lazy {

			val bubbles = KillUi(group, titleRes, messageRes, bubblesUi, avatarUi)
			// Both done controls route to onClick, which matches them and animates the row out.
			bubbles.doneButton.setOnClickListener(this)
			bubbles.doneTickHolder.setOnClickListener(this)

			return@lazy bubbles
		}
	}

	private fun buildOverflowMenu(): PopupMenu {

		val menu = PopupMenu(activity, overflowButton)

		// Each option uses this card as its listener, so onClick dispatches menu choices by view
		// id.
		menu.optionBuilder.addOption(R.id.settings, R.string.settings, this)
			.addOption(R.id.whatsNew, R.string.whatsNew, this)
			.addOption(R.id.tellYourFriends, R.string.tellYourFriends, this)

		return menu
	}

	override fun onShowStart(swap: SwapAnimator) {

		// An animator matching neither row skips the row setup but still updates the avatar below.
		when {
			swap == boostRow -> {
				boostActionUi.prepare()
				bubblesUi.setText(DimensHelper.getString(R.string.currentlyBoosting))
			}
			swap == cleanRow -> {
				cleanActionUi.prepare()
				bubblesUi.spinner.start()
				bubblesUi.setText(DimensHelper.getString(R.string.currentlyCleaning))
			}
			else -> {
			}
		}

		// Coming from Relaxing plays the longer chain through jiggle; any other state goes
		// straight to the nodding transition and loop.
		avatarUi.updateState(
			AnimationState.Actioning,
			if (avatarUi.state == AnimationState.Relaxing) {
				AvatarAnimator(
					R.drawable.relaxing_to_jiggle, R.drawable.jiggle_to_nodding_a,
					R.drawable.nodding_a_to_nodding_b, R.drawable.nodding_b_loop
				)
			} else {
				SequenceAnimationRequest(
					R.drawable.nodding_a_to_nodding_b,
					R.drawable.nodding_b_loop
				)
			}
		)
	}

	override fun onShowComplete(swap: SwapAnimator) {

		when {
			swap == boostRow -> {
				// The state content is hidden only after the action view fully covers it, and then
				// the action starts.
				boostStateUi.setContentVisible(false)
				boostActionUi.start()
			}
			swap == cleanRow -> {
				cleanStateUi.setContentVisible(false)
				cleanActionUi.start()
			}
			else -> {

			}
		}
	}

	override fun onHideStart(swap: SwapAnimator) {

		when {
			swap == boostRow -> {
				boostStateUi.setContentVisible(true)
				// Totals reload 400 ms later. Clearing entriesProvider makes a later click show
				// the waiting state until loadAdsAndAnalyze supplies a fresh report.
				MainHandlerHolder.postDelayed(400L, BoostStartAction(this))
				boostStateUi.setWaiting(false)
				boostStateUi.entriesProvider = null
				boostActionUi.adLoader = null
				Prefs.boostLastTs = System.currentTimeMillis()
				// Background recount of boost entries, stored in Prefs.boostLimit by
				// BoostLimitSaver.
				Scheduler.runInBackground("boostLimit", BoostLimitSaver, 22)
			}
			swap == cleanRow -> {
				cleanStateUi.setContentVisible(true)
				MainHandlerHolder.postDelayed(400L, CleanStartAction(this))
				cleanStateUi.setWaiting(false)
				cleanStateUi.entriesProvider = null
				cleanActionUi.adLoader = null
				Prefs.cleanLastTs = System.currentTimeMillis()
			}
			else -> {

			}
		}

		avatarUi.updateState(
			AnimationState.WaitingForAnalysis,
			SequenceAnimationRequest(R.drawable.nodding_a_to_jiggle, avatarUi.frameScheduler)
		)
		// A state-button click disabled the other row's button, so both are enabled again here.
		cleanStateUi.button.isEnabled = true
		boostStateUi.button.isEnabled = true
	}

	override fun onHideComplete(swap: SwapAnimator) {

		when {
			swap == boostRow -> boostActionUi.stop()
			swap == cleanRow -> cleanActionUi.stop()
			else -> {

			}
		}

		// Reports start reloading now, and the analysis start runs 1100 ms later.
		loadAdsAndAnalyze()
		MainHandlerHolder.postDelayed(1100L, AnalyzeStartAction(this))
	}

	fun loadAdsAndAnalyze() {

		GlobalLauncher.launch {

			// The two loads run as concurrent child coroutines. Each passes its report to the main
			// thread, where analyzeUi, the state view and the action view all share the same
			// report.
			launch {
				val report = resolveItems(CleanTaskFactory.boostItemsTask())
				launch(Dispatchers.Main) {
					analyzeUi.boostEntries = report
					boostStateUi.entriesProvider = report
					boostActionUi.source = report
				}
			}

			launch {
				val report = resolveItems(CleanTaskFactory.cleanItemsTask())
				launch(Dispatchers.Main) {
					analyzeUi.cleanEntries = report
					cleanStateUi.entriesProvider = report
					cleanActionUi.source = report
				}
			}
		}

		// No ads until delayMs has passed since getBaseTime(); for example, with base 1000 and
		// delay 500, any time up to 1500 returns early.
		if (getBaseTime() + Prefs.setup2.delayMs >= System.currentTimeMillis()) {
			return
		}

		val holder = AdLoader(activity)

		// The action views receive the loader only once it reports loaded, so until then their
		// adLoader stays as it was.
		val onLoaded = {
			cleanActionUi.adLoader = holder
			boostActionUi.adLoader = holder
		}

		// An empty placement id means no ad request is made and onLoaded is never attached.
		if (Prefs.setup2.adConfig.fanPlacementId.isNotEmpty()) {
			holder.onLoaded = onLoaded
			holder.fanNativeAd = com.facebook.ads.NativeAd(holder.context, Prefs.setup2.adConfig.fanPlacementId)
			holder.fanNativeAd.setAdListener(holder)
			holder.fanNativeAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL)
		}
	}

	override fun onClick(view: View) {

		// Branches are checked in order by equality, and reaching an action-view branch builds
		// that lazy view if it does not exist yet.
		when (view) {

			boostStateUi.button -> {
				// With no report yet, only the waiting state shows; in both cases the other button
				// is disabled, so one row runs at a time.
				if (boostStateUi.entriesProvider == null) {
					boostStateUi.setWaiting(true)
				} else {
					boostRow.animateIn()
				}
				cleanStateUi.button.isEnabled = false
			}

			boostActionUi.doneButton,
			boostActionUi.doneTickHolder -> {
				boostRow.animateOut()
			}

			cleanStateUi.button -> {
				if (cleanStateUi.entriesProvider == null) {
					cleanStateUi.setWaiting(true)
				} else {
					cleanRow.animateIn()
				}
				boostStateUi.button.isEnabled = false
			}

			cleanActionUi.doneButton,
			cleanActionUi.doneTickHolder -> {
				cleanRow.animateOut()
			}
		}

		// Menu options are matched separately by id, and each action is posted with a small delay.
		when (view.id) {

			R.id.tellYourFriends -> MainHandlerHolder.postDelayed(1.0, {
				val dialog = ShareDialogFragment()
				// show can throw IllegalStateException, for example after the host has saved its
				// state; the dialog is then skipped.
				try {
					dialog.show(activity.hostFragmentManager(), dialogTag(dialog))
				} catch (e: IllegalStateException) {
					// ignored: the dialog is not shown
				}
			})
			R.id.settings -> MainHandlerHolder.postDelayed(1.0, { activity.openSlidePushedActivity(SettingsActivity::class.java, R.anim.grow_fade_in_from_bottom) })
			R.id.whatsNew -> MainHandlerHolder.postDelayed(1.0, { activity.openSlidePushedActivity(ChangeLogActivity::class.java, R.anim.grow_fade_in_from_bottom) })
		}

		// Any click closes the overflow menu, but only if it was ever built.
		if (overflowMenuLazy.isInitialized()) {
			overflowMenuLazy.value.dismissPopup()
		}
	}
}
