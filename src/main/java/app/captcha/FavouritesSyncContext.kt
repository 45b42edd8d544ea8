package app.captcha

/** An hCaptcha verification; its token expiry is posted as TaskRunner kind 23, which tells its failure listeners. */
class FavouritesSyncContext : CaptchaTask()
