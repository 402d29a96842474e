/*
 * Declares the bare parts of a play info response; none holds data.
 */
package com.naver.prismplayer.api.playinfo

class Meta

class Videos

class Stream

class Captions

class Thumbnails

class Trackings

class ExternalFeatures
