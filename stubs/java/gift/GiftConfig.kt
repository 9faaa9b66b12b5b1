// Stand-in for the maker's promotion service: whether the gift shows (see promotion.PromotionHelper).
package gift

typealias GiftConfig = promotion.PromotionHelper
typealias GiftHelper = promotion.PromotionHelper
typealias GiftManager = promotion.PromotionHelper
