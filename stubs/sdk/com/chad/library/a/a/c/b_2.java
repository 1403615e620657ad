// Stand-in for the row-swipe listener type of a multi-type RecyclerView adapter library, under the
// obfuscated name the list library calls (com.chad.library.a.a.c.b_2). No caller calls a member.
package com.chad.library.a.a.c;

public interface b_2 {
}
