/*
 * Only one holder is defined, for two values of independent types.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * Holders for passing several values down an Rx chain.
 */
public class QvRetBean {

    /**
     * No equals or hashCode, so two beans with equal values still compare unequal; either value
     * may be null.
     */
    public static class Bean2<A, B> {
        private final A value1;
        private final B value2;

        public Bean2(A value1, B value2) {
            this.value1 = value1;
            this.value2 = value2;
        }

        public A getValue1() {
            return value1;
        }

        public B getValue2() {
            return value2;
        }
    }
}
