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
         * Builder holds one instance and build() returns that same object, so later setter calls
         * still change an already built configuration, and repeated builds share it.
         */
        fun build(): FineADRewardConfiguration {
            return this.configuration
        }
    }
}
