/*
 * A generic holder pairing an int code with an optional value. The no-argument and value-only
 * constructors leave code at 0, so new QvResult<>(value) counts as a success.
 */
package com.taltalia.publico.entity;

/**
 * Result of an SDK call: a code, 0 on success, and the value carried on success.
 */
public class QvResult<T> {
    private int code;
    private T result;

    public QvResult() {
    }

    public QvResult(int code) {
        this.code = code;
    }

    public QvResult(T result) {
        this.result = result;
    }

    public QvResult(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Any nonzero code, negative or positive, is a failure. The result is not checked, so a
     * success can carry a null result.
     */
    public boolean retSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "QvResult{code=" + code + ", result=" + result + '}';
    }
}
