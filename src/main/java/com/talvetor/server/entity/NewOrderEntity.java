package com.talvetor.server.entity;

/**
 * The order that the booking screen fills in; the same thing as OrderSubmitEntity.
 */
public class NewOrderEntity extends OrderSubmitEntity {
}
