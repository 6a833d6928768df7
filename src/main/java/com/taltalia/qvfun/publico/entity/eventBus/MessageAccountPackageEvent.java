package com.taltalia.qvfun.publico.entity.eventBus;

/**
 * Event telling that the account's cloud-storage package info was fetched and stored anew.
 */
public class MessageAccountPackageEvent {
}
