package com.alnelin.nineteen;

public final class R {
}
