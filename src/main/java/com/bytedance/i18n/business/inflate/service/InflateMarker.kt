/*
 * Marker interface with no members, with the nested Impl as its concrete class.
 */
package com.bytedance.i18n.business.inflate.service

interface InflateMarker {

    class Impl : InflateMarker
}
