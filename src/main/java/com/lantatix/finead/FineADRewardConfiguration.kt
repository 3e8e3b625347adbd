package com.lantatix.finead

class FineADRewardConfiguration private constructor() {
    var rewardIconId: Int = 0
        private set
    var participatedIconId: Int = 0
        private set
    var rewardFeedToolbarHeaderTitle: String? = null
        private set

    class Builder {
        private var configuration = FineADRewardConfiguration()

        fun setRewardIconId(rewardIconId: Int): Builder {
            this.configuration.rewardIconId = rewardIconId
            return this
        }

        fun setParticipatedIconId(participatedIconId: Int): Builder {
            this.configuration.participatedIconId = participatedIconId
            return this
        }

        fun setRewardFeedToolbarHeaderTitle(headerTitle: String): Builder {
            this.configuration.rewardFeedToolbarHeaderTitle = headerTitle
            return this
        }

        /**
         * build() returns a new object holding the current settings, so later setter calls
         * do not change an already built configuration, and repeated builds do not share it.
         */
        fun build(): FineADRewardConfiguration {
            val built = FineADRewardConfiguration()
            built.rewardIconId = this.configuration.rewardIconId
            built.participatedIconId = this.configuration.participatedIconId
            built.rewardFeedToolbarHeaderTitle = this.configuration.rewardFeedToolbarHeaderTitle
            return built
        }
    }
}
