// Stand-in for the maker's promotion service: whether the gift shows (see promotion.PromotionHelper).
package giftconfig

typealias GiftConfig = promotion.PromotionHelper
