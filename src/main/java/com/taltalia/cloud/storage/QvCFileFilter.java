package com.taltalia.cloud.storage;

/**
 * Filter of a cloud record search. The service is asked by day and device only, so it carries no
 * condition.
 */
public class QvCFileFilter {
}
