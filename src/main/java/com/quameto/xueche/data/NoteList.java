/*
 * Response carrying a list of Note entries plus a separate notesSize count.
 */
package com.quameto.xueche.data;

import java.util.List;

public class NoteList  extends ReturnBean {
    public int notesSize;
    public List<Note> notes;
}
