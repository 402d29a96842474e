/*
 * Declares bare DASH manifest parts, with SingleSegmentBase and SegmentTemplate implementing
 * SegmentInfo.
 */
package com.naver.prismplayer.api.playinfo.dash

class BaseURL

class Descriptor

/**
 * How a representation's segments are found: [SingleSegmentBase], [SegmentTemplate] or
 * [SegmentList].
 */
interface SegmentInfo

class SingleSegmentBase : SegmentInfo

class SegmentTemplate : SegmentInfo

class SegmentURL

class SegmentTimeline
