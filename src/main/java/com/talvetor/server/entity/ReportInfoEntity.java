package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Nothing in this part of the app reads its fields yet, so it holds none.
 */
public class ReportInfoEntity implements Serializable {
}
