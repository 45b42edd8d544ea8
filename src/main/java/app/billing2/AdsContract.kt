package app.billing2

import app.ads.BannerManager

/** The ads manager: the ads of [BannerManager], shown only while the ads flag is on. */
interface AdsContract : BannerManager
