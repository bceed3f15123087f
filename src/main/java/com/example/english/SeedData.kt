/*
 * Holds the lessons and slang words the repository seeds, and the tests check the screen and the
 * DAO against these same lists. No entry sets an id, so each row gets the entity's default id.
 * Lessons run by chapter 2, 1, 3, but the view model sorts chapters by chapterNumber, so list
 * order does not decide display order. Each rule is trimIndent text whose rows between
 * [TABLE_START] and [TABLE_END] hold |-separated cells, with the same count in every row of one
 * table: two in Past Simple and three in the other tables.
 */
package com.example.english

/** First-start content that the repository writes into the empty database. */
internal val seedGrammarLessons: List<GrammarEntity> = listOf(
    GrammarEntity(
        chapterNumber = 2,
        chapterTitle = "Geçen zaman",
        topicTitle = "Past Simple",
        rule = """
            1. Düzülişi
            Dogry işliklere -ed goşulýar, iş geçmişde tamamlanypdyr.
            [TABLE_START]
            Görnüş|Mysal
            Tassyk|I worked
            Inkär|I didn't work
            Sorag|Did you work?
            [TABLE_END]
            2. Ýazuw düzgünleri
            • Söz -e bilen gutarsa, diňe -d goşulýar
            - live → lived
            • Söz undeş + y bilen gutarsa, y harpy i bolýar
            - study → studied
            3. Wagt sözleri
            yesterday — düýn
            last week — geçen hepde
            ago — mundan öň
        """.trimIndent(),
        example = "I visited my grandmother yesterday. (Men düýn mamamyň ýanyna bardym.)\n" +
            "Did you watch the film? (Sen filme tomaşa etdiňmi?)"
    ),
    GrammarEntity(
        chapterNumber = 2,
        chapterTitle = "Geçen zaman",
        topicTitle = "Irregular Verbs",
        rule = """
            1. Näme üçin ýatlamaly?
            Nädogry işlikler -ed almaýar, olaryň öz aýratyn görnüşi bar.
            [TABLE_START]
            Esasy görnüş|Geçen zaman|Üçünji görnüş
            go|went|gone
            see|saw|seen
            eat|ate|eaten
            take|took|taken
            [TABLE_END]
            2. Ýatlamagyň ýoly
            • Meňzeş işlikleri topar edip öwreniň
            - buy, bring, think → bought, brought, thought
            - cut, put, let → üýtgemeýär
            3. Üç görnüşi bilelikde aýdyň
            go — went — gone
        """.trimIndent(),
        example = "She went to school by bus. (Ol mekdebe awtobus bilen gitdi.)\n" +
            "We ate pizza last night. (Biz düýn agşam pizza iýdik.)"
    ),
    GrammarEntity(
        chapterNumber = 1,
        chapterTitle = "Häzirki zaman",
        topicTitle = "Present Simple",
        rule = """
            1. Düzülişi
            Bu zaman yzygiderli gaýtalanýan işleri we hemişelik hakykatlary aňladýar.
            • I/you/we/they + işlik
            • He/she/it bilen işlige -s ýa-da -es goşulýar
            - work → works
            - go → goes
            2. Inkär we sorag
            [TABLE_START]
            Görnüş|I/you/we/they|He/she/it
            Tassyk|I play|She plays
            Inkär|I don't play|She doesn't play
            Sorag|Do you play?|Does she play?
            [TABLE_END]
            3. Ýygylyk sözleri
            always — hemişe
            usually — köplenç
            never — hiç haçan
        """.trimIndent(),
        example = "She drinks tea every morning. (Ol her säher çaý içýär.)\n" +
            "Do you speak English? (Sen iňlisçe gürleýärsiňmi?)"
    ),
    GrammarEntity(
        chapterNumber = 1,
        chapterTitle = "Häzirki zaman",
        topicTitle = "Present Continuous",
        rule = """
            1. Düzülişi
            • am/is/are + işlik-ing
            - I am reading.
            - She is working.
            - They are playing.
            2. Ulanylyşy
            • Şu wagt bolup geçýän iş
            • Wagtlaýyn ýagdaý
            now — häzir
            at the moment — şu pursatda
            3. Üns beriň
            Käbir işlikler bu zamanda seýrek ulanylýar: know, like, want.
        """.trimIndent(),
        example = "I am learning English now. (Men häzir iňlis dilini öwrenýärin.)\n" +
            "Are they playing football? (Olar futbol oýnaýarlarmy?)"
    ),
    GrammarEntity(
        chapterNumber = 3,
        chapterTitle = "Sypatlar we deňeşdirme",
        topicTitle = "Comparatives",
        rule = """
            1. Gysga sypatlar
            Iki zady deňeşdirenimizde sypatdan soň than ulanylýar.
            • Sypata -er goşulýar
            - tall → taller
            - big → bigger
            2. Uzyn sypatlar
            • Sypatyň öňünden more goýulýar
            - beautiful → more beautiful
            3. Nädogry görnüşler
            good — better
            bad — worse
            far — farther
        """.trimIndent(),
        example = "My brother is taller than me. (Meniň doganym menden uzyn.)\n" +
            "This book is more interesting. (Bu kitap has gyzykly.)"
    ),
    GrammarEntity(
        chapterNumber = 3,
        chapterTitle = "Sypatlar we deňeşdirme",
        topicTitle = "Superlatives",
        rule = """
            1. Düzülişi
            Üç ýa-da has köp zady deňeşdirenimizde ulanylýar.
            • the + sypat + -est
            - tall → the tallest
            • the most + uzyn sypat
            - interesting → the most interesting
            2. Deňeşdirme tablisasy
            [TABLE_START]
            Sypat|Deňeşdirme|Iň ýokary
            small|smaller|the smallest
            good|better|the best
            bad|worse|the worst
            [TABLE_END]
            3. Üns beriň
            Bu görnüşden öň hemişe the artikly goýulýar.
            the best — iň gowusy
        """.trimIndent(),
        example = "Everest is the highest mountain in the world. (Ewerest dünýädäki iň beýik dag.)\n" +
            "She is the best student in our class. (Ol biziň synpymyzyň iň gowy okuwçysy.)"
    )
)

/**
 * Only word and meaning are set, so ids again come from the entity's default. DataTest expects
 * getAllSlangs to return these words in this very order. Its query has no ORDER BY, so that check
 * depends on rows coming back in the order they were inserted. Adding or reordering entries needs
 * no test change, since the test reads this list itself.
 */
internal val seedSlangWords: List<SlangEntity> = listOf(
    SlangEntity(word = "chill", meaning = "Rahat, asuda; dynç almak"),
    SlangEntity(word = "awesome", meaning = "Ajaýyp, örän gowy"),
    SlangEntity(word = "no cap", meaning = "Hakykatdan, ýalan däl"),
    SlangEntity(word = "hang out", meaning = "Dostlar bilen wagt geçirmek"),
    SlangEntity(word = "bummer", meaning = "Gynançly ýagdaý, ýaramaz habar"),
    SlangEntity(word = "ghost", meaning = "Duýdurman habarlaşmagy kesmek")
)
