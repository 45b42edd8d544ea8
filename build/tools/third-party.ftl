<#-- The app's Maven dependencies for AarTool licences: a line each, its name, then the name and address of each licence
     its POM names, separated by tabs -->
<#list dependencyMap as e><#assign p = e.getKey()/>${(p.name!p.artifactId)?trim}<#list p.licenses as l>${'\t'}${(l.name!'')?trim}${'\t'}${(l.url!'')?trim}</#list>
</#list>
