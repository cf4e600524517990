package com.talvetor.server.entity;

/**
 * A department as the server lists it; the same thing as Department.
 */
public class GeneralDepartment extends Department {
}
