/*
 * Defers sending a stored ListEntry request to the owner DragHandler's sink until invoke runs,
 * then returns Unit.INSTANCE as a no-value result. Owner and request are fixed at construction and
 * never change.
 */
package unnamed;

    public final class DispatchTask implements ScrollConfig {

        /**
         * Values 0, 1, 2 and any other byte all reach the same sink.send call in invoke.
         */
        public final byte kind;

        public DispatchTask(byte kind, DragHandler owner, ListEntry request) {
            this.kind = kind;
            this.owner = owner;
            this.request = request;
        }

        public final DragHandler owner;

        public final ListEntry request;

        @Override
        public final Object invoke() {
            Unit result;
            switch(this.kind) {
                case 0:
                this.owner.sink.send(this.request);
                result = Unit.INSTANCE;
                return result;
                case 1:
                this.owner.sink.send(this.request);
                result = Unit.INSTANCE;
                return result;
                case 2:
                this.owner.sink.send(this.request);
                result = Unit.INSTANCE;
                return result;
            }

            this.owner.sink.send(this.request);
            result = Unit.INSTANCE;
            return result;
        }

    }
