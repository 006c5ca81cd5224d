package com.jalvirex.android.quotation.taskdetails.activitys.search.bean;

import java.util.List;

/**
 * One result of the voice recogniser, as its JSON gives it: words ("ws"), each with candidate
 * words ("cw"). toString() is the recognised text, the first candidate of every word.
 */
public class StockSearchYYBean {

    private List<Word> ws;

    public List<Word> getWs() {
        return ws;
    }

    public void setWs(List<Word> ws) {
        this.ws = ws;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (ws != null) {
            for (Word word : ws) {
                if (word.cw != null && !word.cw.isEmpty() && word.cw.get(0).w != null) {
                    text.append(word.cw.get(0).w);
                }
            }
        }
        return text.toString();
    }

    public static class Word {
        private List<Candidate> cw;

        public List<Candidate> getCw() {
            return cw;
        }
    }

    public static class Candidate {
        private String w;

        public String getW() {
            return w;
        }
    }
}
