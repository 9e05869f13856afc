package evroria.sdk.net.apply.v2;

/**
 * Sent by name in the "language" header
 */
enum Language {
    zh_TW_HK, zh, es, pt, fr, de, jp, ru, pl, ko, ar, th, tr, it, fa, nl, iw, ro, da, el, cs, vi, uk, hi, in_, en
}
