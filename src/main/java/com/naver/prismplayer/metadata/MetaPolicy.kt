/*
 * Declares the bare metadata policy type, which holds no data.
 */
package com.naver.prismplayer.metadata

class MetaPolicy
