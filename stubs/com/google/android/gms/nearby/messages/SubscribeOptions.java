/* Stand-in for Nearby Messages' SubscribeOptions: the scan strategy and the filter. */
package com.google.android.gms.nearby.messages;

public final class SubscribeOptions {
    final Strategy strategy;
    final MessageFilter filter;

    private SubscribeOptions(Strategy strategy, MessageFilter filter) {
        this.strategy = strategy;
        this.filter = filter;
    }

    public static final class Builder {
        private Strategy mStrategy;
        private MessageFilter mFilter;

        public Builder setStrategy(Strategy strategy) {
            mStrategy = strategy;
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            mFilter = filter;
            return this;
        }

        /**
         * An unset strategy or filter stays null here. Nearby's builder falls back to its default
         * strategy and to a filter of all the app's own types.
         */
        public SubscribeOptions build() {
            return new SubscribeOptions(mStrategy, mFilter);
        }
    }
}
