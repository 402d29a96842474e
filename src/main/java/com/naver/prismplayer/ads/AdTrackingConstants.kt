/*
 * Constants shared by ad tracking: two timestamp markers, an error query key, roll-phase names,
 * tracking event names, an extension feature name and an ad-system label.
 */
package com.naver.prismplayer.ads

/**
 * The value -1 lies below any elapsed time, so it cannot be confused with INITIAL_TIMESTAMP, which
 * is 0.
 */
const val INVALID_TIMESTAMP: Long = -1
const val INITIAL_TIMESTAMP: Long = 0

const val ERROR_PARAMETER_KEY = "ec"
/**
 * These roll-phase names are the same string values that can be stored under
 * AD_SCHEDULE_PHASE_ROLL.
 */
const val AD_GROUP_PHASE_PRE_ROLL = "pre"
const val AD_GROUP_PHASE_MID_ROLL = "mid"
const val AD_GROUP_PHASE_POST_ROLL = "post"
const val AD_GROUP_PHASE_NON_LINEAR_OVERLAY = "nonLinearOverlay"
const val AD_GROUP_PHASE_NON_LINEAR = "nonLinear"

const val TRACKING_EVENT_IMPRESSION = "impression"
const val TRACKING_EVENT_CLICK = "click"

/**
 * These are playback progress events, spelled as the VAST standard spells its tracking events.
 */
const val TRACKING_EVENT_START = "start"
const val TRACKING_EVENT_FIRST_QUARTILE = "firstQuartile"
const val TRACKING_EVENT_MID_POINT = "midpoint"
const val TRACKING_EVENT_THIRD_QUARTILE = "thirdQuartile"
const val TRACKING_EVENT_PROGRESS = "progress"

const val TRACKING_EVENT_SKIP = "skip"
const val TRACKING_EVENT_COMPLETE = "complete"

/**
 * These are user and player state events, separate from the progress milestones above.
 */
const val TRACKING_EVENT_PAUSE = "pause"
const val TRACKING_EVENT_RESUME = "resume"
const val TRACKING_EVENT_CLOSE = "close"
const val TRACKING_EVENT_CLOSE_LINEAR = "closeLinear"

const val TRACKING_EVENT_CREATIVE_VIEW = "creativeView"

const val EXTENSION_FEATURE_LOUDNESS_NORMALIZATION = "loudnessNormalization"

const val AD_SYSTEM_GLAD = "GLAD"
