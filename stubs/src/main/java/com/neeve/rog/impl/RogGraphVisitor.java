// Stand-in for the messaging platform's RogGraphVisitor, written from this project's callers (nothing visits the state graph here).
package com.neeve.rog.impl;

public class RogGraphVisitor {
}
