package contracts

/**
 * The purchase screen's operators (OperatorListFragment) as the operator lists in its pager find their host: its
 * parent fragment or activity, whose navigation arguments carry the coupon code and smartcard id.
 */
interface OperatorListContract
