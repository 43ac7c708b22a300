/*
 * Decides whether two phrases loosely match by comparing their words two ways: as Porter stems and
 * as Soundex codes. Two Lucene analyzer chains split the text, lowercase it and drop the shared
 * stop words. The stem chain also stems each word, and the Soundex path encodes each remaining
 * word with Commons Codec. search builds four token vectors and adds the two overlap counts
 * together.
 */
package gov.nih.nci.protegex.ui;

import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.codec.language.Soundex;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.PorterStemFilter;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;

public class NCIStringAnalyzer {
    /**
     * Must stay declared above stopTable, because field initializers run in order and
     * makeStopTable reads this array while the instance is being built.
     */
    public final  String[] STOP_WORDS = {
        "and", "as", "at", "by", "for", "if", "in", "into",
	"of", "on", "or", "the", "to", "with"
      } ;

        private final Hashtable stopTable = StopFilter.makeStopTable(STOP_WORDS);
        private Soundex sdx = new Soundex();
	/**
	 * Both analyzers receive this before construction finishes; they read owner.stopTable only
	 * inside tokenStream, after the field is set.
	 */
	private StemAnalyzer stemanalyzer = new StemAnalyzer(this);
	private SoundexAnalyzer soundexanalyzer = new SoundexAnalyzer(this);


    /**
     * Example: key "heart attack" and string "attacks of heart". Stems are [heart, attack] and
     * [attack, heart], since "of" is a stop word, so the stem overlap is 2. Soundex codes are
     * [H630, A320] and [A320, H630], so that overlap is 2. 2 + 2 >= 2 gives true. The sum can
     * reach twice v3.size(), so half the words matching both ways passes, and an empty or
     * all-stop-word string always matches.
     */
    public boolean search(String key_string, String string) {

            int stem_match_cnt = 0;
            int soundex_match_cnt = 0;

            Vector v1 = toStemToken(key_string);
            Vector v2 = toSoundexToken(key_string);
            Vector v3 = toStemToken(string);
            Vector v4 = toSoundexToken(string);

            stem_match_cnt = overlapping(v1, v3);
            soundex_match_cnt = overlapping(v2, v4);

            // A match when the stem and soundex overlaps together reach the
            // number of stemmed tokens in string
            if (stem_match_cnt + soundex_match_cnt >= v3.size()) {
                    return true;
            }
                    return false;
    }


    /**
     * Counts the positions of v1 whose element occurs anywhere in v2, so a word repeated in v1
     * counts once per repeat.
     */
    private int overlapping(Vector v1, Vector v2) {
            int overlap_cnt = 0;
            for (int i=0; i<v1.size(); i++) {
                    if (v2.contains(v1.elementAt(i))) {
                            overlap_cnt++;
                    }
            }
            return overlap_cnt;
    }


    /**
     * Tokens come from the unstemmed chain. If encode throws, the exception is printed and code
     * keeps its previous value, which is null for the first token, and that value is still added.
     */
    private Vector toSoundexToken(String searchString) {
            Token t = null;
            Vector v = null;

            v = new Vector();
            TokenStream tokenStream = soundexanalyzer.tokenStream(new StringReader(searchString));
            String code = null;

            while (true) {
                    try {
                            // next() returns null at the end of the stream, which ends the loop.
                            t = tokenStream.next();
                    }
                    catch (Exception e) {
                            System.out.println(e);
                    }

                    if (t == null) {
                            break;
                    }

                    try {
                            code = sdx.encode(t.termText());
                    }
                    catch (Exception e) {
                            System.out.println(e);
                    }

                    v.add(code);
            }

            return v;
    }

    private Vector toStemToken(String searchString) {
                   Token t = null;
                   Vector v = null;

                   v = new Vector();
                   TokenStream tokenStream = stemanalyzer.tokenStream(new StringReader(searchString));

                   while (true) {
                           try {
                                   t = tokenStream.next();
                           }
                           catch (Exception e) {
                                   System.out.println(e);
                           }

                           if (t == null) {
                                   break;
                           }
                           v.add(t.termText());
                   }
                   return v;
    }


    /**
     * StandardFilter strips possessive 's and acronym dots. Stop words are dropped before
     * stemming, so only the exact listed words are removed.
     */
    static class StemAnalyzer extends Analyzer {
        private final NCIStringAnalyzer owner;

        StemAnalyzer(NCIStringAnalyzer owner) {
                this.owner = owner;
         }


        public final TokenStream tokenStream(Reader reader) {
                TokenStream result = new StandardTokenizer(reader);
                result = new StandardFilter(result);
                result = new LowerCaseFilter(result);
                result = new StopFilter(result, owner.stopTable);
                result = new PorterStemFilter(result);
                return result;
        }
    }

    /**
     * Same chain as StemAnalyzer without the stemming step, so the Soundex codes are built from
     * whole words.
     */
    static class SoundexAnalyzer extends Analyzer {
        private final NCIStringAnalyzer owner;

        SoundexAnalyzer(NCIStringAnalyzer owner) {
                this.owner = owner;
         }

        public final TokenStream tokenStream(Reader reader) {
                TokenStream result = new StandardTokenizer(reader);
                result = new StandardFilter(result);
                result = new LowerCaseFilter(result);
                result = new StopFilter(result, owner.stopTable);
                return result;
        }
    }
}
