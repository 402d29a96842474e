/*
 * Declares the bare audio effect parameter types, which carry no data.
 */
package com.naver.prismplayer.core.audioeffect

class AudioNormalizeParam

class AudioEffectParams
